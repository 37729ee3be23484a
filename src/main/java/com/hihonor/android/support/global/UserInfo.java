/*
 * Subtype of UserCallback that adds no members; UserInfoProxy implements it.
 */
package com.hihonor.android.support.global;

import com.hihonor.android.support.callback.UserCallback;

public interface UserInfo extends UserCallback {}

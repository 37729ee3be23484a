/* Stand-in for the game centre SDK's one permission of an app (the game centre is not rebuilt). */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import java.io.Serializable;

public class Detail implements Serializable {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}

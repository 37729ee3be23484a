/* Stand-in for the download-install service's task state "None" (the service is not rebuilt). */
package com.hihonor.dlinstall.state;

public class DINoneState extends DIState {
    public DINoneState(String pkgName) {
        super(pkgName);
    }
}

/* Stand-in for the download-install service's state of one app's task (the service is not rebuilt). */
package com.hihonor.dlinstall.state;

public abstract class DIState {
    private final String pkgName;

    protected DIState(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }
}

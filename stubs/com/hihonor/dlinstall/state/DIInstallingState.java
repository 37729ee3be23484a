/* Stand-in for the download-install service's task state "Installing" (the service is not rebuilt). */
package com.hihonor.dlinstall.state;

public class DIInstallingState extends DIState {
    public DIInstallingState(String pkgName) {
        super(pkgName);
    }
}

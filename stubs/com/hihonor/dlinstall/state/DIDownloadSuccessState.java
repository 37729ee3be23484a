/* Stand-in for the download-install service's task state "DownloadSuccess" (the service is not rebuilt). */
package com.hihonor.dlinstall.state;

public class DIDownloadSuccessState extends DIState {
    public DIDownloadSuccessState(String pkgName) {
        super(pkgName);
    }
}

/*
 * Carries one base build value, set in the constructor.
 */
package com.melrefen.airlines.repo.request;

public class PatchRequest {
    /*基准版本Version*/
    public String baseBuild;

    public PatchRequest(String baseBuild) {
        this.baseBuild = baseBuild;
    }
}

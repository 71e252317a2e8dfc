/*
 * Stores the given base build string in the public baseBuild field.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class PatchRequest {
    public String baseBuild;

    public PatchRequest(String appBaseBuild) {
        baseBuild = appBaseBuild;
    }
}

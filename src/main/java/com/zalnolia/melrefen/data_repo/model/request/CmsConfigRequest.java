/*
 * Request body listing configs, each pairing a name with a hash string.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class CmsConfigRequest {
    public List<Configs> configs;

    public static class Configs {
        public String name;
        public String hash;
    }
}

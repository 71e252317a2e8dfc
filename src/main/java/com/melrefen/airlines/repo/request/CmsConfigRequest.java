/*
 * Lists CMS config entries, each a name and a hash; configs is null until assigned.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class CmsConfigRequest {

    public List<Configs> configs;

    public static class Configs {
        public String hash;
        public String name;
    }
}

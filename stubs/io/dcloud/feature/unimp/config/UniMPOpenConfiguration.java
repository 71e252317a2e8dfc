// Stand-in for the DCloud uni-MP SDK (a mini-program runtime no registry serves): only the members the app calls.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject extraData;
}

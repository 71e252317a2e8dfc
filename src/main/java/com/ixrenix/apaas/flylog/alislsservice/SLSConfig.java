/*
 * Holds a credential set made of an access key id, key secret, security token and expiration. The
 * constructor sets all four values, and there are no setters. The getters are package-private, so
 * only classes in this package can read the values.
 */
package com.ixrenix.apaas.flylog.alislsservice;

public class SLSConfig {
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    private long expiration = 0;

    public SLSConfig(String accessKeyId, String accessKeySecret, String securityToken, long expiration)
    {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    String getAccessKeyId(){
        return accessKeyId;
    }

    String getAccessKeySecret(){
        return accessKeySecret;
    }

    long getExpiration(){
        return expiration;
    }

    String getSecurityToken(){
        return securityToken;
    }
}

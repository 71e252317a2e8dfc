/*
 * Holds a token made of an access key id, key secret, security token and expiration. All four are
 * set once in the constructor and never changed afterwards. Package-private getters limit reads to
 * this package.
 */
package com.ixrenix.apaas.flylog.alislsservice;

public class SLSToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private long expiration;

    public SLSToken(String accessKeyId, String accessKeySecret, String securityToken, long expiration)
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

/*
 * Declares one argument-free country query; unlike most contracts in this package, it does not
 * extend Repo.
 */
package com.zalnolia.melrefen.data_repo;

public interface HU0015QueryCountryRepo{
    void queryCountry();
}

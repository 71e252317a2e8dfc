/*
 * Declares UserLocalDataSource as a class with no fields, methods or constructor parameters.
 */
package com.melrefen.airlines.repo.user

class UserLocalDataSource {

}

/*
 * Holds a TokenPreference as a public property and declares no other members.
 */
package unnamed

class TokenStore(val preferences: TokenPreference){

}

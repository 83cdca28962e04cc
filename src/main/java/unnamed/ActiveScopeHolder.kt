/*
 * Takes an ActiveScope at construction but does not store it as a property.
 */
package unnamed

class ActiveScopeHolder(scope: ActiveScope)

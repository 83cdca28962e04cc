/*
 * Single-method callback that receives a UserListFragment and returns nothing.
 */
package unnamed;

public interface ResultHandler {
    void handle(UserListFragment userListFragment);
}

/*
 * Declares an empty package-private class with no members; it holds no state and runs no code.
 */
package in.elviria.schoolmanager;

class checkbox {
}

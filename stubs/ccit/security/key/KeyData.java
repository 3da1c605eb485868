// Stand-in for the CA security SDK's key data (the SDK's own classes are not in the tree): a key any cryption takes.
package ccit.security.key;

public interface KeyData {
}

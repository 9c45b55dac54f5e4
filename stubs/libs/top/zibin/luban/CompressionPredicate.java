// Stand-in for Luban 1.1.8 (not served by any registry we reach): only the members this app calls, written from its callers.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}

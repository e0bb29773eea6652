// Stand-in for Luban (top.zibin.luban): CompressionPredicate, whether a file is to be compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}

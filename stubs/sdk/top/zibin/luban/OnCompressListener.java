// Stand-in for Luban (top.zibin.luban, not served by any registry): the compression callback under its real name; the
// app's code names it both ways, so it is the obfuscated d.
package top.zibin.luban;

public interface OnCompressListener extends d {
}

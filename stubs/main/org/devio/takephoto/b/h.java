// Stand-in for TakePhoto's taken image (obfuscated name h, kept as its one caller uses it): a() original path, b() compressed path.
package org.devio.takephoto.b;

public class h {
    private final String originalPath;
    private final String compressPath;

    public h(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String a() {
        return originalPath;
    }

    public String b() {
        return compressPath;
    }
}

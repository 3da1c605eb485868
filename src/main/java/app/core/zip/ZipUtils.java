package app.core.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * ZIP 压缩与解压
 */
public class ZipUtils {

    /**
     * 把文件逐个压缩进 zipFile（只存文件名，不含目录；重名的文件名前加序号）
     */
    public static void zip(Collection<File> files, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            Set<String> names = new HashSet<>();
            for (File file : files) {
                String name = file.getName();
                for (int i = 1; !names.add(name); i++) {
                    name = i + "_" + file.getName();
                }
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    /**
     * 解压到 destDir；条目路径不得跳出目标目录
     */
    public static void unzip(File zipFile, String destDir) throws IOException {
        File dest = new File(destDir).getCanonicalFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dest, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(dest.getPath() + File.separator)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}

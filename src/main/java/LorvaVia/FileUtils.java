/*
 * Takes a file's lowercase extension from its path and maps it to an upload Content-Type. It
 * returns the byte length only for an existing regular file, and converts byte counts to KB, MB or
 * GB with two decimals. getFileContentType relies on getFileType, so the two share the same
 * extension rules.
 */
package LorvaVia;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 功能 ：附件的类型与大小
 */
public class FileUtils {

    /**
     * Unit codes for FormetFileSize; any other value, 1 included, means plain bytes.
     */
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * 扩展名（小写，不带点），如 "a/b/合同.PDF" 得 "pdf"；没有扩展名时为 ""
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path segment is searched, so a dot in a directory name such as
        // "a.b/readme" does not count as an extension.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot as in "name.", gives "". A leading dot as in ".gitignore"
        // gives "gitignore".
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 文件字节数；文件不存在时抛出 FileNotFoundException
     */
    public static long getFileSize(File file) throws Exception {
        // Directories and missing paths both throw here, so the length returned is always that of
        // a regular file.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null" : file.getPath());
        }
        return file.length();
    }

    /**
     * 字节数换算成 sizeType（1 B，2 KB，3 MB，4 GB）的值，保留两位小数
     */
    public static double FormetFileSize(long size, int sizeType) {
        BigDecimal bytes = BigDecimal.valueOf(size);
        BigDecimal unit;
        switch (sizeType) {
            case SIZETYPE_KB:
                unit = BigDecimal.valueOf(1024L);
                break;
            case SIZETYPE_MB:
                unit = BigDecimal.valueOf(1024L * 1024);
                break;
            case SIZETYPE_GB:
                unit = BigDecimal.valueOf(1024L * 1024 * 1024);
                break;
            default:
                unit = BigDecimal.ONE;
                break;
        }
        // Rounds half up at two places, e.g. 1536 bytes as KB is 1.50 and 1,048,577 bytes as MB is
        // 1.00. Every unit is nonzero, so the divide cannot fail.
        return bytes.divide(unit, 2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 按扩展名给出上传时的 Content-Type
     */
    public static String getFileContentType(String fileName) {
        switch (getFileType(fileName)) {
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "txt":
                return "text/plain";
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            // An unknown, empty or null extension falls back to the generic binary type.
            default:
                return "application/octet-stream";
        }
    }
}

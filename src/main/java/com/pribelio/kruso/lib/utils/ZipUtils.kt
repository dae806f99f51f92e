/*
 * Extracts a zip file from disk into a folder, skipping entries whose path would resolve outside
 * that folder.
 */
package com.pribelio.kruso.lib.utils

import java.io.File
import java.util.zip.ZipFile

object ZipUtils {

    /** Unpacks the zip into the folder; a file already there is kept unless overwrite is set. */
    @JvmStatic
    fun unzip(zipPath: String, folderPath: String, overwrite: Boolean) {
        // The trailing separator stops a sibling folder such as out2 from passing the prefix test
        // meant for out.
        val base = File(folderPath).canonicalPath + File.separator
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val target = File(folderPath, entry.name)
                // An entry such as "../a.txt" resolves above the folder and is skipped.
                if (!target.canonicalPath.startsWith(base)) continue
                if (entry.isDirectory) {
                    target.mkdirs()
                } else if (overwrite || !target.exists()) {
                    // Directories are made whether or not overwrite is set; parent folders are
                    // made for files listed before their folder.
                    target.parentFile.mkdirs()
                    zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }
}

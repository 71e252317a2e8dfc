/*
 * Extracts a zip archive into a directory using UTF-8 entry names. It first validates the archive,
 * applies a password for encrypted archives and drops header entries whose names contain ../, then
 * returns the extracted regular files.
 */
package com.melrefen.airlines.h5.pkg

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.FileHeader
import java.io.File
import java.nio.charset.Charset

object CompressUtil {

    @Throws(ZipException::class)
    fun unzip(file: File, destPath: String, password: String?): Array<File> {
        val zipFile = ZipFile(file)
        zipFile.charset = Charset.forName("UTF-8")

        if (!zipFile.isValidZipFile) {
            throw ZipException("压缩文件不合法,可能被损坏.")
        }

        //解压目标文件夹
        val targetDir = File(destPath)
        //如果目标文件夹不存在，则创建
        if (!targetDir.exists()) {
            targetDir.mkdir()
        }
        //设置密码
        if (zipFile.isEncrypted() && password != null) {
            zipFile.setPassword(password.toCharArray())
        }

        val illegalEntries = zipFile.fileHeaders?.filter {
            if(it is FileHeader) {
                val illegal = it.fileName.contains("../")
                if (illegal) {
                    "发现非法文件名：${it.fileName}"
                }
                illegal
            } else {
                false
            }
        } ?: emptyList()

        //排除含有非法路径的条目
        zipFile.fileHeaders?.removeAll(illegalEntries)

        zipFile.extractAll(destPath)

        // Built from the remaining headers, skipping directories; a header named a/b.txt maps to
        // File(targetDir, "a/b.txt").
        val result = zipFile.fileHeaders?.filterIsInstance<FileHeader>()
            ?.filter { !it.isDirectory }
            ?.map { File(targetDir, it.fileName) }
            ?.toTypedArray() ?: emptyArray()

        return result
    }
}

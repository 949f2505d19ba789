/*
 * Reads a line that ends at a given index, and matches the leading bytes against a trie of
 * options. selectPrefix starts at a_4 and follows each segment's f link, reading data from pos up
 * to limit in each segment. Meanwhile triiePos steps through the int trie in options.b, and
 * reaching a_4 again means every byte has been read.
 */
package app.util.bytes

import o.f
import o.q_2
import o.v

/**
 * Index n from 0 to 15 gives n as a lowercase hex digit in ASCII, so index 10 gives 'a'.
 */
val hexDigitBytes: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Reads the bytes before index [byteCount] as a UTF-8 string and skips the line separator
 * that follows. A `'\r'` directly before that index is dropped and skipped together with it.
 */
fun f.readUtf8Line(byteCount: Long): String {
    return when {
        // The byteCount > 0 test keeps F from being called at -1; with byteCount 0 the else branch
        // passes 0 to K and skips one byte.
        byteCount > 0 && (this.F(byteCount - 1) == '\r'.toByte()) -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = this.K(byteCount - 1, Charsets.UTF_8)
            this.skip(2)
            result
        }

        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = this.K(byteCount, Charsets.UTF_8)
            this.skip(1)
            result
        }
    }
}

fun f.selectPrefix(options: q_2, selectTruncated: Boolean): Int {
    val s:Int
    val head = this.a_4
    if (head == null) {
        s = if (selectTruncated) -2 else -1
        return s
    }

    var segment: v? = head
    var data = head.a
    var pos = head.b
    var limit = head.c

    val trie = options.b
    var triiePos = 0
    var prefixIndex = -1

    navigateTrie@ while (true) {
        // Each node starts with a size and an option index. An index other than -1 replaces
        // prefixIndex, which is what a later mismatch returns.
        val trieSize = trie[triiePos++]
        val checkByte = trie[triiePos++]
        if (checkByte != -1) {
            prefixIndex = checkByte
        }

        if (segment == null) break@navigateTrie

        val result: Int

        // A negative size -n means n bytes that must match in turn, followed by one result, so
        // trieSize -3 puts the result at triiePos + 3.
        if (trieSize < 0) {
            // 扫描节点：逐字节比较。
            val trieLimit = triiePos + (-1 * trieSize)
            while (true) {
                val b = data[pos++].toInt() and 0xff
                if (b != trie[triiePos++]) return prefixIndex
                val scanOrSelectChoiceCount = triiePos == trieLimit
                if (pos == limit) {
                    segment = segment!!.f!!
                    pos = segment.b
                    data = segment.a
                    limit = segment.c
                    // If a finished scan lands back on head, segment becomes null, and the next
                    // node header then ends the loop.
                    if (segment === head) {
                        // 已回到头部：缓冲区读完。
                        if (!scanOrSelectChoiceCount) break@navigateTrie
                        segment = null
                    }
                }
                if (scanOrSelectChoiceCount) {
                    result = trie[triiePos]
                    break
                }
            }
        } else {
            // 选择节点：在候选字节中查找。
            val b = data[pos++].toInt() and 0xff
            val selectChoiceCount = trieSize
            val selectLimit = triiePos + selectChoiceCount
            while (true) {
                if (triiePos == selectLimit) return prefixIndex
                if (b == trie[triiePos]) {
                    // Results sit right after the choices: with 2 choices at p and p+1, matching
                    // the second reads its result at p+3.
                    result = trie[triiePos + selectChoiceCount]
                    if (pos == limit) {
                        segment = segment!!.f!!
                        pos = segment.b
                        data = segment.a
                        limit = segment.c
                        if (segment === head) {
                            segment = null
                        }
                    }
                    break
                }
                triiePos++
            }
        }

        if (result >= 0) return result // 找到结果，直接返回。
        triiePos = -result // 遇到一个新的trie节点。尝试匹配+继续。
    }

    // The bytes ran out inside the trie, so this gives -2 when selectTruncated, otherwise the last
    // option index seen or -1.
    return if (selectTruncated) -2 else prefixIndex
}

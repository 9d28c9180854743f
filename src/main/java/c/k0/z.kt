package c.k0

internal open class z : y() {

    companion object {

        /**
         * Returns the last character.
         */
        @JvmStatic
        fun CharSequence.c(): Char {
            // lastIndex is length - 1, so an empty sequence has no last character to return.
            if (isEmpty())
                throw NoSuchElementException("Char sequence is empty.")
            return this[lastIndex]
        }

        /**
         * Returns the single character from this char sequence or `null` if this char sequence is empty or has more than one character.
         */
        @JvmStatic
        fun CharSequence.d(): Char? {
            // Empty and multi-character input both give null, so null cannot tell them apart.
            return if (length == 1) this[0] else null
        }
    }
}

package fr.solbera.core.model

/**
 * Throws NoSuchElementException when no element has code "none", including on an empty list.
 */
fun List<VatType>.findNoneVatType(): VatType = this.first {
    it.code == "none"
}

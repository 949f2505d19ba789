package app.model

/** A section header of the sticky lists: its text. */
typealias SectionHeader = StateItem

/** An item of the sticky lists: three texts and the bean it shows. */
typealias SectionItem = ItemTriple

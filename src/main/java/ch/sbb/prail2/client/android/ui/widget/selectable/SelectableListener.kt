package ch.sbb.prail2.client.android.ui.widget.selectable

/**
 * The search's name for a [Selectable] list.
 */
interface SelectableListener : Selectable

package app.util

import android.view.View
import app.storage.DebouncedClickListener

// The click that drops a second tap within 500 ms (DebouncedClickListener). Screens call it under
// many names (singleClick, clickWithTrigger, clickNoRepeat ...); their imports point here. The
// functions below only differ in the parameter name their callers pass by name.

fun View.click(block: (View) -> Unit) = setOnClickListener(DebouncedClickListener(block = block))

fun View.onDebouncedClick(action: (View) -> Unit) = click(action)

fun View.singleClick(clickAction: (View) -> Unit) = click(clickAction)

fun View.onSingleClick(click: (View) -> Unit) = setOnClickListener(DebouncedClickListener(block = click))

fun View.clickWithLimit(listener: (View) -> Unit) = click(listener)

fun View.clickWithIntervalTime(onClick: (View) -> Unit) = click(onClick)

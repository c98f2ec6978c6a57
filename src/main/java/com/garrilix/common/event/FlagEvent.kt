package com.garrilix.common.event

/** Posted by the drama feed when its guide chain reaches the new-user red packet; the main screen takes it. */
class FlagEvent(val flag: Boolean)

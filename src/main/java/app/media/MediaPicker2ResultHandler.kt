package app.media

/** MediaPicker2's result callbacks are the ResultHandler indices 0-7. */
internal typealias MediaPicker2ResultHandler<O> = ResultHandler<O>

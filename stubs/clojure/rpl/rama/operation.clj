;; Stand-in for the dataflow language's segment macros (not part of this project): a Segmacro
;; placed at the head of a segment is called with the segment's forms after the head and returns
;; the segments that replace it. rpl.rama.api's stand-in expands them.
(ns rpl.rama.operation)

(defrecord Segmacro [f name])

;; A stopwatch is a map of its time source and start reading; elapsed time is a fresh reading minus
;; the start.
(ns rpl.rama.util.stopwatch)

(defn mk-stopwatch
  "A stopwatch started now on the given nano-time source."
  ([] (mk-stopwatch #(System/nanoTime)))
  ([nano-time-fn] {:nano-time-fn nano-time-fn :start (nano-time-fn)}))

(defn elapsed-nanos [{:keys [nano-time-fn start]}]
  (- (nano-time-fn) start))

;; Records what replication does, for inspection: an inspector is an atom of a vector, or nil.
(ns rpl.rama.distributed.daemon.worker.replication.inspector)

(defn mk-inspector [] (atom []))

(defn enabled? [inspector] (some? inspector))

(defn collect!* [inspector info] (swap! inspector conj info) nil)

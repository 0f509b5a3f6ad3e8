;; Stand-in for the platform's streaming topology manager (not part of this project): consumers
;; is an atom of {[depot-ref topology-id] {partition-index offset}}.
(ns rpl.rama.distributed.topology.streaming.manager)

(def consumers (atom {}))

(defn resync-all-consumers!
  "Moves every consumer of the depot's partition index to offset; returns topology id -> its
  durable info."
  [depot-ref partition-index offset]
  (let [ids (for [[[ref topology-id] _] @consumers :when (= ref depot-ref)] topology-id)]
    (doseq [id ids] (swap! consumers assoc-in [[depot-ref id] partition-index] offset))
    (into {} (for [id ids] [id {:partition-index partition-index :offset offset}]))))

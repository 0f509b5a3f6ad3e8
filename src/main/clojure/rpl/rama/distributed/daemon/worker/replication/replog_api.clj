;; A replication log kept in memory: entries by offset, the next offsets to write and to apply,
;; the replog's current epoch and the offset at which each epoch started.
(ns rpl.rama.distributed.daemon.worker.replication.replog-api)

(defn mk-replog []
  ;; Entries sit in a sorted map, so range reads by offset come back in offset order.
  (atom {:entries (sorted-map) :next-entry-offset 0 :next-applied-offset 0 :start-offset 0
         :keep-offset -1 :isr-apply-offset 0 :current-epoch nil :epoch-start-offsets {}}))

(defn next-entry-offset [replog] (:next-entry-offset @replog))
(defn next-applied-offset [replog] (:next-applied-offset @replog))
(defn start-offset [replog] (:start-offset @replog))
(defn keep-offset [replog] (:keep-offset @replog))
(defn isr-apply-offset [replog] (:isr-apply-offset @replog))
(defn current-epoch [replog] (:current-epoch @replog))
(defn epoch-start-offsets-map [replog] (:epoch-start-offsets @replog))
(defn entry [replog offset] (get-in @replog [:entries offset]))

(defn entries
  "Entries from offset (inclusive) to the end of the log."
  [replog from]
  ;; Returns nil when from is past the last entry.
  (vals (subseq (:entries @replog) >= from)))

(defn set-current-epoch!
  "Starts epoch at the next entry offset."
  [replog epoch]
  (swap! replog #(-> % (assoc :current-epoch epoch)
                     ;; Calling again for the same epoch moves its start offset to the current end
                     ;; of the log.
                     (assoc-in [:epoch-start-offsets epoch] (:next-entry-offset %))))
  nil)

(defn end-offset-for-epoch
  "The offset after the last entry of epoch: where the next epoch started, or the log's end."
  [replog epoch]
  (let [{:keys [epoch-start-offsets next-entry-offset]} @replog]
    ;; Example: with starts {1 0, 2 5, 3 9}, epoch 2 ends at 9, the start of the smallest later
    ;; epoch.
    (or (->> epoch-start-offsets (filter #(> (key %) epoch)) (sort-by key) first val)
        next-entry-offset)))

(defn append-leader-entries
  "Appends entries at their offsets. Returns :records-num-bytes, each entry's serialized size."
  [replog entries]
  (swap! replog (fn [r]
                  (reduce (fn [r e]
                            ;; next-entry-offset follows the last entry folded in, so entries must
                            ;; arrive in ascending offset order.
                            (-> r (assoc-in [:entries (:offset e)] e)
                                (assoc :next-entry-offset (inc (:offset e)))))
                          r entries)))
  {:records-num-bytes (mapv #(count (.getBytes (pr-str (into {} %)) "UTF-8")) entries)})

(defn applied!
  "Marks entries below offset as applied and offsets below isr-apply-offset as held by the ISR."
  [replog offset isr-apply-offset]
  ;; Both offsets only grow: if next-applied is 5, applied! with 3 leaves it at 5.
  (swap! replog #(-> % (update :next-applied-offset max offset)
                     (update :isr-apply-offset max isr-apply-offset)))
  nil)

;; Checks that the mirror depot's resync agent, started on a task thread under the :etl event
;; intent, resyncs each index marked as needing it. run-agent! resets the shared smanager/consumers
;; atom, builds a fresh task thread and partition, and starts the agent through
;; init-after-task-globals-setup! on the task thread. It then collects the
;; MirrorDataDepotInfoReplogEntry payloads from the replication log. The assertions check both the
;; consumer offsets written into the global atom and those replicated entries. Both testing blocks
;; rely on run-agent! resetting that atom first.
(ns rpl.rama.distributed.pobject.data-depot.topology.mirror-resync-agent-test
  (:require [clojure.test :refer [deftest is testing]]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.core-protocols :as cp]
            [rpl.rama.distributed.daemon.worker.replication.leader-test :as lt]
            [rpl.rama.distributed.daemon.worker.replication.replog-api :as replog-api]
            [rpl.rama.distributed.pobject.data-depot.topology.mirror-resync-agent :as ra]
            [rpl.rama.distributed.pobject.data-depot.topology.types :as dttypes]
            [rpl.rama.distributed.topology.streaming.manager :as smanager])
  (:import [java.util.concurrent Executors]
           [rpl.rama.distributed.daemon.worker.backups.types MirrorDataDepotInfoReplogEntry]))

;; Indexes 0 and 1 require resync and index 2 does not, so only two info entries are expected, with
;; last offsets 41 and 99.
(defn mirror-partition []
  (dttypes/->MirrorDataDepotPartition
   :depot
   {0 {:resync-required? true :target-restored-timestamp 7}
    1 {:resync-required? true :target-restored-timestamp 7}
    2 {:resync-required? false}}
   ;; Empty slot for the agent; run-agent! fills it before init runs, and it is read back as
   ;; (:resync-agent p).
   (atom nil)
   {0 [7 50 41 :r41] 1 [7 100 99 :r99] 2 [7 10 9 :r9]}
   {1 5}))

(defn replicated [ctx]
  ;; Reads the whole log from offset 0 and keeps only mirror info payloads, so other entries the
  ;; leader writes are not counted.
  (->> (replog-api/entries (:replog (:replication-context @ctx)) 0)
       (map :replicated-data)
       (filter #(instance? MirrorDataDepotInfoReplogEntry %))))

(defn run-agent! [intent]
  ;; Two topologies consume :depot and one consumes :other; only the :depot ones are expected to
  ;; receive offsets.
  (reset! smanager/consumers {[:depot "t1"] {} [:depot "t2"] {} [:other "t3"] {}})
  (let [ctx (lt/mk-task-thread)
        p (mirror-partition)]
    (swap! ctx assoc :event-intent intent)
    (lt/start! ctx)
    (reset! (:resync-agent p) (ra/mk-resync-agent 0 (Executors/newSingleThreadScheduledExecutor) nil p))
    (d/on-task-thread ctx #(cp/init-after-task-globals-setup! p))
    ;; Polls up to 50 times at 100 ms, so about 5 s, until two entries appear. On timeout it
    ;; returns whatever exists, so the assertions fail instead of hanging. The nil-intent case
    ;; always waits the full time.
    (loop [n 50] (when (and (pos? n) (< (count (replicated ctx)) 2)) (Thread/sleep 100) (recur (dec n))))
    (replicated ctx)))

(deftest resync-agent-resyncs-indexes-needing-it
  (testing "each index needing it, one after the other"
    (let [entries (run-agent! :etl)]
      (is (= {[:depot "t1"] {0 42 1 100} [:depot "t2"] {0 42 1 100} [:other "t3"] {}} @smanager/consumers))
      (is (= [[0 41 {"t1" {:partition-index 0 :offset 42} "t2" {:partition-index 0 :offset 42}}] [1 99 nil]]
             ;; The juxt keeps durable info only for index 0, so index 1's info is not compared.
             (map (juxt :partition-index :last-offset #(when (zero? (:partition-index %)) (:topo-id->durable-info %)))
                  (sort-by :partition-index entries))))))
  (testing "outside the ETL intent nothing is touched"
    (is (empty? (run-agent! nil)))
    (is (every? empty? (vals @smanager/consumers)))))

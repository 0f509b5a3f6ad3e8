;; Reads from the metastore the in-sync replica ids of this task group, keyed by module name,
;; instance id and task thread id. It derives, as a promise, whether the current replica is among
;; them. Both need a task thread context.
(ns rpl.rama.distributed.daemon.worker.replication.isr-set
  (:require [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.meta-store.rama-meta-store :as rms]
            [rpl.rama.util.watchable-promise :as wp]))

(defn isr-replica-ids
  "A promise of this task group's in-sync replica ids, from the metastore."
  []
  (rms/isr-replica-ids (d/thread-global-metastore) (d/this-module-name) (d/this-module-instance-id)
                       (d/task-thread-id)))

(defn in-isr?
  "A promise of whether this replica is in its task group's ISR."
  []
  (wp/fn-promise #(contains? (set %) (d/this-replica-id)) (isr-replica-ids)))

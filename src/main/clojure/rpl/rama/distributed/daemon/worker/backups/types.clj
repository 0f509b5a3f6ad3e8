;; Defines the records used to replicate a mirror depot partition's info. The Replicable names its
;; metric collectors as key paths under :mirror-depot-info. The replog entry carries the
;; partition's offsets, last record and per-topology durable info. Both ->valid- constructors pass
;; their arguments straight to the record constructors, in the same order, with no checks.
(ns rpl.rama.distributed.daemon.worker.backups.types
  (:require [rpl.rama.distributed.daemon.worker.replication.spi :as spi]))

;; Replicates a mirror depot partition's info.
(defrecord MirrorDataDepotInfoReplicable [depot-partition]
  spi/Replicable
  (duration-metric-collector [_] [:mirror-depot-info :duration])
  (failure-metric-collector [_] [:mirror-depot-info :failure])
  (replog-entry-size-metric-collector [_] [:mirror-depot-info :replog-entry-size]))

(defrecord MirrorDataDepotInfoReplogEntry [depot-ref partition-index target-restored-timestamp
                                           restored-end-offset last-offset last-record
                                           topo-id->durable-info])

(defn ->valid-MirrorDataDepotInfoReplicable [depot-partition]
  (->MirrorDataDepotInfoReplicable depot-partition))

(defn ->valid-MirrorDataDepotInfoReplogEntry
  [depot-ref partition-index target-restored-timestamp restored-end-offset last-offset last-record
   topo-id->durable-info]
  (->MirrorDataDepotInfoReplogEntry depot-ref partition-index target-restored-timestamp
                                    restored-end-offset last-offset last-record topo-id->durable-info))

;; Keeps a mirror depot partition's replicated state in step with its remote logs after a restore.
;; A background agent per partition is started once task globals are set up; each time it runs it
;; first checks that the current event intent is ETL and otherwise skips the run. When allowed, it
;; picks the partition indexes whose remote cacheable log reports that a resync is required and
;; handles them one at a time. For each one it reads the mirror info, resyncs every consumer of
;; that index to a starting offset, and replicates the resulting info together with the consumers'
;; durable info.
(ns ^{:doc "Mirror resync agent."} rpl.rama.distributed.pobject.data-depot.topology.mirror-resync-agent
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.api2.logging :as logging]
            [rpl.rama.concepts :as concepts]
            [rpl.rama.distributed.async-agent.core :as async-agent]
            [rpl.rama.distributed.context :as dcontext]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.core-protocols :as cp]
            [rpl.rama.distributed.daemon.worker.backups.types :as btypes]
            [rpl.rama.distributed.daemon.worker.replication :as replication]
            [rpl.rama.distributed.pobject.core :as pobject]
            [rpl.rama.distributed.pobject.data-depot.remote-cacheable-log :as rcl]
            [rpl.rama.distributed.pobject.data-depot.topology.mirror :as dtmirror]
            [rpl.rama.distributed.pobject.data-depot.topology.types :as dttypes]
            [rpl.rama.distributed.topology.streaming.manager :as smanager]
            [taoensso.truss :refer [have?]])
  (:import [rpl.rama.distributed.pobject.data_depot.topology.types MirrorDataDepotPartition]))

(deframaop replicate-mirror-depot-info!>
  [*depot-partition
   !partition-index
   !target-restored-timestamp
   !restored-end-offset
   !last-offset
   *last-record]
  (pobject/pobject->object-ref *depot-partition :> *depot-ref)
  ;; A nil restored timestamp for this index means it was never synced before, which selects the
  ;; initial-sync offset rule below.
  (nil?
   (dtmirror/restored-timestamp *depot-partition !partition-index)
   :> !initial-sync?)

  (logging/debug "replicate-mirror-depot-info!>"
                 {:depot-ref *depot-ref
                  :partition-index !partition-index
                  :task-id (current-task-id)
                  :initial-sync? !initial-sync?
                  :restored-end-offset !restored-end-offset
                  :last-offset !last-offset})

  ;; On initial sync, resume after the last offset (or from 0 when there is
  ;; none); otherwise resume from the restored end offset.
  (smanager/resync-all-consumers!
   *depot-ref
   !partition-index
   (ifexpr !initial-sync?
     (ifexpr !last-offset (inc !last-offset) 0)
     !restored-end-offset)
   :> *topo-id->durable-info)

  ;; Replicates the offsets, last record and consumer durable info from the resync, so the replog
  ;; entry records where consumers were placed.
  (replication/replicate!>
   (btypes/->valid-MirrorDataDepotInfoReplicable *depot-partition)
   (btypes/->valid-MirrorDataDepotInfoReplogEntry
    *depot-ref
    !partition-index
    !target-restored-timestamp
    !restored-end-offset
    !last-offset
    *last-record
    *topo-id->durable-info)
   {}
   :> _)

  (:>))

(deframaop ^{:concept concepts/restore-with-dependents} resync-depot-partition-index!&
  [*time-source *depot-partition !mirror-index *rcl]
  (logging/debug "resync-depot-partition-index*!& replicating")
  ;; Emits asynchronously. Its restored timestamp becomes the target restored timestamp in the
  ;; replicated entry.
  (dtmirror/mirror-depot-partition-info&
   *depot-partition
   !mirror-index
   :>
   [!restored-timestamp
    !restored-end-offset
    !last-offset
    *last-record])
  (replicate-mirror-depot-info!>
   *depot-partition
   !mirror-index
   !restored-timestamp
   !restored-end-offset
   !last-offset
   *last-record)
  (logging/debug "resync-depot-partition-index*!& done"
                 {:depot-ref (pobject/pobject->object-ref *depot-partition)
                  :partition-index !mirror-index
                  :restored-timestamp !restored-timestamp
                  :restored-end-offset !restored-end-offset
                  :last-offset !last-offset
                  :target-restored-timestamp
                  (rcl/target-restored-timestamp *rcl)})
  (:>))

;; Takes one map entry of the partition-index-to-log map, so it can be passed straight to filterv.
(defn- partition-needs-resync?
  [[_partition-index rcl]]
  (rcl/resync-required? rcl))

(deframaop ^{:private true :doc "Resync any partition index that needs it."} resync-restored-partitions!&
  [*time-source *depot-partition]
  (logging/debug "resync-restored-partitions!&"
                 {:depot-ref (dttypes/depot-partition->object-ref *depot-partition)})
  (dttypes/MirrorDataDepotPartition-*partition-index->remote-cacheable-log
   *depot-partition
   :>
   *partition-index->remote-cacheable-log)
  ;; filterv over a map yields a vector of [index log] entries, which the loop below walks in
  ;; index-agnostic order.
  (filterv partition-needs-resync?
   *partition-index->remote-cacheable-log
   :>
   *resync-partition-index->rcl)

  (logging/debug "resync-restored-partitions!&"
                 {:depot-ref (dttypes/depot-partition->object-ref *depot-partition)
                  :partitions (keys *resync-partition-index->rcl)
                  :num-partitions (count *resync-partition-index->rcl)})

  ;; Resync the selected partitions one at a time until none are left.
  (async-loop<-
   [*resync-partition-index->rcl *resync-partition-index->rcl :>]
   ;; On an empty vector, first gives nil, so !partition-index is nil and the else branch ends the
   ;; loop.
   (first *resync-partition-index->rcl :> [!partition-index *rcl])
   (<<if !partition-index
     ;; The next index starts only after this resync emits, so partitions are never resynced
     ;; concurrently.
     (resync-depot-partition-index!& *time-source *depot-partition !partition-index *rcl)
     (continue> (rest *resync-partition-index->rcl))
    (else>)
     (:>)))
  (logging/debug "resync-restored-partitions!& done"
                 {:depot-ref (dttypes/depot-partition->object-ref *depot-partition)})

  (:>))

(defn- resync-run-elided! [task-id invalid]
  (logging/debug "resync-runner elided"
                 {:task-id task-id
                  :invalid invalid}))

(deframafn mk-validity-checker []
  (replication/leader-validity-checker-frag :> %leader-checker)
  ;; Returns nil when the current event intent is ETL and :not-leader-etl otherwise; any non-nil
  ;; result counts as invalid.
  (<<semifn% %mirror-resync-validity-checker
    []
    (:> (ifexpr (not (dcontext/execute-event-intent? :etl))
          :not-leader-etl)))
  (:> %mirror-resync-validity-checker))

(deframafn ^{:private true :doc "Runner for resync agent."} resync-runner-frag
  [*time-source *depot-partition !task-id]
  (<<% %resync-runner
    []
    (logging/debug "resync-runner"
                   {:leader? (replication/acting-as-leader?)
                    :task-id !task-id
                    :depot-ref
                    (dttypes/depot-partition->object-ref *depot-partition)})
    (mk-validity-checker :> %validity-checker)
    (semifn> %validity-checker)
    ;; The check runs once up front, so a run outside an ETL intent is logged and skipped without
    ;; touching any partition.
    (%validity-checker :> !invalid)
    (<<if (nil? !invalid)
      (async-agent/<<with-validity-checker %validity-checker
        ;; Sets the task id inside the checked body so the resync and its logging see the agent's
        ;; task.
        (d/set-current-task-id! !task-id)
        (resync-restored-partitions!& *time-source *depot-partition))
      (logging/debug "resync-runner done"
                     {:depot-ref (dttypes/depot-partition->object-ref *depot-partition)})
     (else>)
      (resync-run-elided! !task-id !invalid))
    ;; Reports no remaining work whether the resync ran or was skipped.
    (:> async-agent/NO-WORK-REMAINING))
  (:> %resync-runner))

(def ^:const ^:private event-tags [:depot :mirror :resync])

(defn mk-resync-agent
  "Return a resync agent for a mirror data depot partition."
  [task-id
   tick-service
   time-source
   depot-partition]
  {:pre [(have? nat-int? task-id)]}
  ;; Checks every 10000 ms with auto-inform every 60000 ms. Events are tagged with :depot, :mirror
  ;; and :resync.
  (async-agent/mk-async-agent
   (resync-runner-frag time-source depot-partition task-id)
   task-id
   tick-service
   event-tags
   {:name :mirror-resync-agent
    :check-period-millis 10000
    :auto-inform-millis 60000}))

(deframafn ^:private init-after-task-globals-setup!-MirrorDataDepotPartition
  [*depot-partition]
  (logging/debug "Starting resync agent"
                 {:depot-ref (dttypes/depot-partition->object-ref *depot-partition)
                  :task-id (current-task-id)})
  ;; Starts the agent already stored on the partition, so it must have been built with
  ;; mk-resync-agent beforehand.
  (async-agent/start!
   (dttypes/MirrorDataDepotPartition-*resync-agent *depot-partition))
  (:>))

(extend-protocol cp/init-after-task-globals-setup!__impl-protocol
  MirrorDataDepotPartition
  ;; Returns the fragment rather than calling it, and the protocol caller runs it.
  (init-after-task-globals-setup!__impl-method
    [_]
    init-after-task-globals-setup!-MirrorDataDepotPartition))

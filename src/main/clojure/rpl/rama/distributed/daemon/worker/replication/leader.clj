;; Runs the leader side of replication for a task thread. `replicate!` wraps each request with two
;; watchable promises (replog entry, applied) and hands it to a bundler. The bundler flushes
;; bundles into `replicate-bundle!`, which appends them to the replog, delivers the entry promises,
;; and queues the entries on forwarding (for followers) and replog-applies (for local apply).
;; `start-leader-replication!` acquires an epoch from the metastore and checks ISR membership. It
;; then sets up follower fetch states, ISR members, pstates and the component system, and finally
;; registers for follower events. `stop-replication!` reverses this. Shared state lives in the
;; thread's replication system map, including the reject flag and the queue-limit option volatiles.
(ns rpl.rama.distributed.daemon.worker.replication.leader
  "A leader receives replication requests, writes them to the replog
  synchronously with the request, and then enques the replog entries for
  sending to followers and to apply.

  Replication log entry application is done in a continuation of the
  event making the replication request."
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.api2.logging :as logging]
            [rpl.rama.distributed.async-agent.bundler :as b]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.events :as revents]
            [rpl.rama.distributed.daemon.worker.replication.isr-set :as isr-set]
            [rpl.rama.distributed.daemon.worker.replication.leader.cached-isr-set :as cisr-set]
            [rpl.rama.distributed.daemon.worker.replication.leader.fetch-state :as fetch-state]
            [rpl.rama.distributed.daemon.worker.replication.leader.forwarding :as forwarding]
            [rpl.rama.distributed.daemon.worker.replication.leader.impl :as limpl]
            [rpl.rama.distributed.daemon.worker.replication.leader.replog-applies :as replog-applies]
            [rpl.rama.distributed.daemon.worker.replication.spi :as replication-spi]
            [rpl.rama.distributed.daemon.worker.replication.types :as rtypes]
            [rpl.rama.distributed.dynamic-options.core :as dyn]
            [rpl.rama.distributed.exceptions :as dexceptions]
            [rpl.rama.distributed.meta-store.rama-meta-store :as rms]
            [rpl.rama.distributed.monitoring.telemetry.core :as telemetry]
            [rpl.rama.distributed.pobject.pstate.topology.types :as ttypes]
            [rpl.rama.distributed.util.rama-component.core :as rcomponent]
            [rpl.rama.distributed.worp.client :as worp-client]
            [rpl.rama.util.exec-serv :as es]
            [rpl.rama.util.helpers :refer :all]
            [rpl.rama.util.stopwatch :as stopwatch]
            [rpl.rama.util.watchable-promise :as wp])
  (:import [rpl.rama.distributed.exceptions LeadershipLost]))

(defn replog-apply-max-fetch-entries
  "Number of entries to fetch from replog-api before we attempt to batch apply
  them. This is to avoid OOMs when the follower is lagging a lot and fetching
  everything at once might potentially cause OOM on the worker."
  []
  (dyn/module-option (d/thread-resolved-dynamic-options-vol)
                     dyn/REPLICATION-REPLOG-APPLY-MAX-FETCH-ENTRIES))

(defn- receive-follower-offsets*
  "Receive a ping from a follower, with the followers offset."
  [replica-id out-of-sync-send-id follower-offsets receive-stopwatch]
  (logging/debug "receive-follower-offsets*" {:replica-id replica-id
                                              :follower-offsets follower-offsets
                                              :out-of-sync-send-id out-of-sync-send-id
                                              :leader (rcommon/acting-as-leader?)
                                              :own-replog-epoch (rcommon/replog-current-epoch)})
  ;; Fetch state is updated before the system lookup, so follower offsets are recorded even when no
  ;; replication system is installed.
  (fetch-state/follower-replog-offsets! replica-id follower-offsets receive-stopwatch)
  ;; With no replication system (before `mk-leader-system` or after `stop-replication!` clears it),
  ;; only the fetch state is updated and no processors are woken.
  (when-let [{:keys [forwarding replog-applies]} (rcommon/replication-system)]
    (forwarding/receive-follower-offsets forwarding replica-id out-of-sync-send-id follower-offsets receive-stopwatch)
    ;; New follower offsets may allow more entries to be applied, so the apply processor is woken
    ;; after forwarding has seen them.
    (replog-applies/inform-of-more-work! replog-applies)))

;; Offsets reported by this replica itself are ignored.
(deframafn receive-follower-offsets
  [{:keys [!replica-id !out-of-sync-send-id !offsets] :as *_follower-offsets}]
  (<<if (not= !replica-id (d/this-replica-id))
    (receive-follower-offsets* !replica-id !out-of-sync-send-id !offsets
                               (d/thread-mk-stopwatch)))
  ;; Emits with no values whether the offsets were processed or ignored.
  (:>))

;; Builds a map from every other replica id to a fresh fetch state. For example, replication factor
;; 3 and own id 1 gives keys 0 and 2. `repeatedly` calls the constructor once per key, so no state
;; object is shared between followers.
(defn- mk-follower->fetch-state
  [replication-factor own-replica-id]
  (let [other-replica-ids (filter (partial not= own-replica-id)
                                  (range replication-factor))]
    (zipmap other-replica-ids
            (repeatedly fetch-state/mk-empty-fetch-state))))

;; Initialize an empty fetch-state for each of this task's followers.
(deframafn init-replica-fetch-states!
  []
  ;; The module's `:replica-id` is bound as `!own-replica-id`, so this task's own replica gets no
  ;; fetch state.
  (d/thread-module-instance-info :> {:keys [!replication-factor] !own-replica-id :replica-id})

  (rtypes/State-follower->fetch-state!
   (rcommon/thread-replication-state)
   (mk-follower->fetch-state !replication-factor !own-replica-id))

  (:>))

;; Runs the leadership initialisation of every local partitioned state on each
;; task of this thread, then restores the original task id.
(deframafn initialise-pstates-for-leadership!
  []
  (d/thread-module-instance-info :> {:keys [*topology-types-map]})
  (current-task-id :> !original-task-id)
  ;; `<<atomic` makes every exploded topology/task/pstate branch finish before the code below runs.
  ;; The original task id is therefore restored once, after all initialisation, rather than once
  ;; per branch.
  (<<atomic
    (explode (keys *topology-types-map) :> !topology-id)
    (explode (d/task-thread-task-ids) :> !task-id)
    ;; The current task id is switched so that each pstate is initialised in the context of the
    ;; task that owns it.
    (d/set-current-task-id! !task-id)
    (explode (ttypes/topology-local-partitioned-states !topology-id) :> $$p)
    (replication-spi/initialise-for-leadership $$p))
  (d/set-current-task-id! !original-task-id)
  (:>))

(defn register-for-events!
  "Register for events that followers can send."
  []
  (revents/register-as-leader! receive-follower-offsets))

(defn unregister-for-events!
  "Un-register for events that followers can send."
  []
  (revents/unregister-as-leader!))

(defn reject-requests?
  "Predicate for replicate! rejecting new requests.
  When true, replicate! calls will throw an exception."
  []
  ;; With no replication system installed, requests are treated as rejected.
  (if-let [sys (rcommon/replication-system)]
    @(:reject-requests? sys)
    true))

(defn reject-requests!
  "Prevent further calls to replicate!."
  []
  ;; A freshly built system starts this flag as nil, which `reject-requests?` treats as not
  ;; rejecting; this sets it to true.
  (vreset! (:reject-requests? (rcommon/replication-system)) true))

(defn replog-bundler
  []
  (:replog-bundler (rcommon/replication-system)))

(defn- add-replication-requests-to-queues
  "Add a bundle of replication work to the forwarding and apply queues."
  [replog-entries replication-requests]
  (let [replication-system (rcommon/replication-system)

        {:keys [forwarding replog-applies]} replication-system]

    ;; Derefing each `:replog-entry-promise` here does not wait, because `replicate-bundle!`
    ;; delivers all of them before calling this function.
    (logging/trace "add-replication-requests-to-queues"
                   {:isr-followers (cisr-set/isr-followers)
                    :offsets (mapv (comp :offset deref :replog-entry-promise) replication-requests)
                    :num-entries (count replog-entries)})
    ;; send replog entries to all in-sync followers
    (forwarding/inform-of-more-work! forwarding)
    ;; queue replog entries to be applied locally
    (replog-applies/add-leader-apply-requests!
     replog-applies
     ;; Pairs each entry's offset with its request's applied promise by position. This relies on
     ;; `replog-entries` and `replication-requests` being in the same order; `map` stops at the
     ;; shorter sequence.
     (mapv
      rtypes/->valid-LeaderApplyRequest
      (map :offset replog-entries)
      (map :applied-promise replication-requests)))))

;; Keeps only the data's type and the task id, so failure data does not carry the replicated
;; payload itself.
(defn- digest-replication-request
  [r]
  {:replicated-data-type (type (:replicated-data r))
   :task-id (:task-id r)})

(defn- fail-replication-requests!
  [replication-requests exception-fn]
  (doseq [{:keys [replog-entry-promise applied-promise] :as request} replication-requests]
    (let [wrapped-ex (exception-fn (digest-replication-request request))]
      ;; Both promises receive the same exception value, so callers waiting on either one observe
      ;; the failure.
      (deliver replog-entry-promise wrapped-ex)
      (deliver applied-promise wrapped-ex))))

(defn- replicate-bundle!
  "Called once a 'bundle' of pending replication work has accumulated and is
   ready to be flushed. Appends to the replog, then dispatches the bundle to
   forwarding and apply processors."
  [replication-requests]
  ;; Does nothing when this replica is no longer acting as leader.
  (when (rcommon/acting-as-leader?)
    (try
      ;; The persisted entries are zipped positionally with the requests below. Entry n answers
      ;; request n, e.g. the third request's entry promise gets the third persisted entry.
      (let [persisted-replog-entries (limpl/replog-append-all (rcommon/replog) replication-requests)]
        (doseq [[replication-request persisted-entry] (map vector replication-requests persisted-replog-entries)]
          (deliver (:replog-entry-promise replication-request)
                   persisted-entry))
        ;; Queueing happens only after every entry promise is delivered, so applies and forwarding
        ;; never see an entry whose caller is still waiting for its offset.
        (add-replication-requests-to-queues (mapv :replog-entry persisted-replog-entries)
                                            replication-requests))
      ;; Any exception from appending or queueing fails every request in the bundle with a
      ;; `ReplicationFailed` that wraps the cause.
      (catch Exception e
        (logging/trace e "bundle failed")
        (fail-replication-requests!
         replication-requests
         (fn [request-digest]
           (dexceptions/->ReplicationFailed "Replication failed due to unexpected exception"
                                            {:request-digest request-digest}
                                            e)))))))

;; Bundler callback for items left unflushed. Each leftover request fails with a
;; `ReplicationFailed` that has no cause attached.
(defn- cancel-bundle!
  [leftover-items]
  (logging/debug "cancelling bundle" {:num-leftover-requests (count leftover-items)})
  (fail-replication-requests!
   leftover-items
   (fn [request-digest]
     (dexceptions/->ReplicationFailed "Bundle cancelled; assuming leadership loss or forfeit"
                                      {:request-digest request-digest}))))

;; Both conditions must hold; a started replica that is not acting as leader is not ready.
(defn replication-ready?
  []
  (and (rcommon/started?)
       (rcommon/acting-as-leader?)))

;; Builds and returns the exception without throwing it; the error log is throttled under a fixed
;; key, so bursts of failures do not flood the log.
(defn replication-failed
  [replicated-data cause]
  (let [^Throwable ex (dexceptions/->ReplicationFailed "Replication failed"
                                                       {:reason :replication-failed
                                                        :type (type replicated-data)}
                                                       cause)]
    (d/throttled-log! :error ::leader-replicate-failure "Replication failure" {:type (type replicated-data)})
    ex))

(defn replicate*!
  "Replicate pobject specific data to all replicas.

   Returns a watchable promise for the entry that was appended to the replog.
   This promise is delivered as once the bundle containing the replicated data
   has been reliably written."
  [replicated-data slow-sla]
  (logging/trace "replicate*!" {:replicated-data (type replicated-data)})
  ;; Applies back-pressure before bundling. The apply queue length and the bundler's pending count
  ;; are each compared with dynamic limits read at call time.
  (let [replog-entry-promise (wp/watchable-promise)
        applied-promise (wp/watchable-promise)
        replication-system (rcommon/replication-system)
        ^rpl.rama.distributed.async_agent.bundler.Bundler
        bundler (replog-bundler)
        ^rpl.rama.distributed.daemon.worker.replication.leader.replog_applies.ReplogApplies
        replog-applies (get replication-system :replog-applies)
        max-replog-queue-size (dyn/resolved-option-value
                               (get replication-system :max-replog-queue-size-vol))
        max-bundler-queue-size (dyn/resolved-option-value
                                (get replication-system :max-bundler-queue-size-vol))
        replog-queue-size (count (:leader-apply-requests-queue replog-applies))
        bundler-queue-size (b/num-pending-items bundler)

        replication-request (rtypes/->valid-ReplicationRequest
                             replicated-data
                             (current-task-id)
                             replog-entry-promise
                             applied-promise)]

    ;; Both counts must be strictly below their limits. With an apply limit of 1000, a queue of 999
    ;; is accepted and a queue of 1000 is rejected.
    (if (and (< replog-queue-size max-replog-queue-size)
             (< bundler-queue-size max-bundler-queue-size))
      ;; On acceptance the bundler later calls `replicate-bundle!` or `cancel-bundle!` for this
      ;; request. `slow-sla` is the id that `slow-sla-limit-millis` resolves to a timeout.
      (b/bundle bundler replication-request slow-sla)
      (let [ex (replication-failed
                replicated-data
                ;; no cause, but full info in data
                (dexceptions/->TooManyReplicationRequests "Too many replication requests"
                                                          {:replog-queue-count replog-queue-size
                                                           :bundler-queue-count bundler-queue-size
                                                           :replog-queue-limit max-replog-queue-size
                                                           :bundler-queue-limit max-bundler-queue-size}))]
        ;; A rejected request fails both promises immediately, so callers do not wait on a request
        ;; that never reached the bundler. The request is still returned either way.
        (wp/deliver! replog-entry-promise ex)
        (wp/deliver! applied-promise ex)))

    replication-request))

(defn replicate!
  [replicable replicated-data slow-sla]
  ;; The stopwatch starts before the request is queued, so the recorded duration covers bundling,
  ;; the replog append and the local apply.
  (let [stopwatch (d/thread-mk-stopwatch)
        duration-metric-collector (replication-spi/duration-metric-collector replicable)
        failure-metric-collector (replication-spi/failure-metric-collector replicable)
        replog-entry-size-metric-collector (replication-spi/replog-entry-size-metric-collector replicable)

        {:keys [applied-promise replog-entry-promise] :as replication-request}
        (replicate*! replicated-data slow-sla)]

    ;; The duration watcher is attached to the applied promise and the failure watcher is attached
    ;; to the promise that `wp/watch` returns; a failure adds 1 to the failure metric.
    (wp/watch-failure
     (fn [t]
       (telemetry/collect-metric! failure-metric-collector 1))
     (wp/watch
      (fn [o]
        (telemetry/collect-metric! duration-metric-collector
                                   (stopwatch/elapsed-nanos stopwatch)))
      applied-promise))
    ;; Entry size is recorded from the persisted entry's `:num-bytes`, and only when the replog
    ;; append succeeds.
    (wp/watch-success
     (fn [p]
       (let [{:keys [num-bytes]} p]
         (telemetry/collect-metric! replog-entry-size-metric-collector
                                    num-bytes)))
     replog-entry-promise)
    replication-request))

;; Asks the follower to reply once the ISR apply offset is met, and processes
;; its reply as received follower offsets.
(deframaop request-notification-on-isr-apply-offset-met!&
  [!replica-id !timeout-millis]
  ;; The await event is built and received first, then sent to the follower replica of this task
  ;; group.
  (revents/receive-event-for
   (revents/mk-await-isr-apply-offset)
   :> %event)
  ;; A send failure or timeout is emitted on this op's `:failed>` stream instead of continuing.
  (promise>
   (worp-client/send-with-callback!
    (d/thread-global-worp-client)
    (worp-client/module-local-target)
    (worp-client/task-replica (d/task-thread-id) !replica-id)
    %event
    d/LOW-LATENCY-CATEGORY)
   {:timeout-millis !timeout-millis
    :emit-exceptions-on-failed? true}
   :failed> *exc :>> (:failed> *exc)
   :> *follower-offsets)
  ;; The follower's reply is handled exactly like a received ping, with `false` as the out-of-sync
  ;; send id.
  (receive-follower-offsets* !replica-id
                             false
                             *follower-offsets
                             (d/thread-mk-stopwatch))
  (:>))

(def streaming-checkpoint-slow-sla-id
  ::streaming-checkpoint)

;; Resolves a bundler slow-SLA id to milliseconds. The streaming-checkpoint id uses the module's
;; backup checkpoint timeout. Any other id is treated as a topology id and resolves to that
;; topology's microbatch phase timeout. The postcondition requires a positive integer.
(defn slow-sla-limit-millis
  [slow-sla-id]
  {:post [(have? pos-int? %)]}
  ;; `identical?` works here because keywords are interned.
  (if (identical? streaming-checkpoint-slow-sla-id slow-sla-id)
    (dyn/module-option (d/thread-resolved-dynamic-options-vol)
                       dyn/BACKUP-STREAMING-CHECKPOINT-TIMEOUT-MILLIS)
    (dyn/topology-option (d/thread-resolved-dynamic-options-vol)
                         slow-sla-id
                         dyn/TOPOLOGY-MICROBATCH-PHASE-TIMEOUT-MILLIS)))

(defn leader-system-map
  [new-leader-epoch on-old-epoch-applied-fn]
  (let [{:keys
         [tick-service conf dynamic-options-vol
          task-group-exec immutable-module-instance-info
          replication-context time-source worp-client
          task-thread-id]}
        (d/current-task-group-context-dependencies)]

    ;; Forwarding, replog-applies and the bundler are created fresh for each leader epoch. The
    ;; bundler flushes through `replicate-bundle!`, fails leftovers through `cancel-bundle!`, and
    ;; takes timeouts from `slow-sla-limit-millis`. Task-group resources are passed in through
    ;; `injected-value`, and the two queue limits are option volatiles read on each `replicate*!`.
    (rcomponent/system-map :label "leader replication system"
                           :conf conf
                           :task-group-id (d/task-thread-id)
                           :leader-epoch new-leader-epoch
                           :module-instance-info immutable-module-instance-info
                           :replication-context (rcomponent/injected-value replication-context)
                           :forwarding (forwarding/mk-LeaderForwarding)
                           :replog-applies (replog-applies/mk-ReplogApplies (volatile! on-old-epoch-applied-fn))
                           :replog-bundler (b/mk-Bundler replicate-bundle! cancel-bundle! slow-sla-limit-millis)
                           :executor-service (rcomponent/injected-value task-group-exec)
                           :tick-service (rcomponent/injected-value tick-service)
                           :worp-client (rcomponent/injected-value worp-client)
                           :task-thread-id task-thread-id
                           :time-source time-source
                           :queue (d/current-task-thread-queue)
                           :reject-requests? (volatile! nil)
                           :force-min-isr (volatile! nil)
                           :max-replog-queue-size-vol (dyn/module-option-vol
                                                       dynamic-options-vol
                                                       dyn/REPLICATION-APPLY-QUEUE-MAX-SIZE)
                           :max-bundler-queue-size-vol (dyn/module-option-vol
                                                        dynamic-options-vol
                                                        dyn/REPLICATION-BUNDLER-QUEUE-MAX-SIZE))))

(defn mk-leader-system
  [new-leader-epoch on-old-epoch-applied-fn]
  (let [system-map (leader-system-map new-leader-epoch on-old-epoch-applied-fn)
        system (deref! (rcomponent/run-system-async system-map (es/direct-executor)))]
    (rcommon/replication-system! system)
    system))

(defn- entries->replication-requests
  [entries]
  ;; Rebuilds requests from existing entries. The entry promise is already delivered with the entry
  ;; itself, while the applied promise is new and pending.
  (mapv
   (fn [entry]
     (rtypes/->valid-ReplicationRequest
      (:replicated-data entry)
      (:task-id entry)
      (wp/delivered-promise entry)
      (wp/watchable-promise)))
   entries))

(defn acquire-leader-epoch!
  []
  ;; The outer step sets the replog's current epoch and then the leader epoch. A throwable from
  ;; either is returned as the promise value instead of being thrown.
  (wp/fn-promise
   (fn [[epoch]]
     (wp/coerce-promise
      (try
        (logging/debug "acquire-leader-epoch!" {:epoch epoch})
        (rcommon/replog-current-epoch! epoch)
        (rcommon/current-leader-epoch! epoch)

        epoch
        (catch Throwable e
          e))))
   (wp/fn-promise
    vector
    (wp/coerce-promise
     (try
       ;; Obtains the epoch for this module instance, task group and replica from the metastore. A
       ;; throwable, such as `LeadershipLost`, becomes the promise's value.
       (rms/leader-epoch! (d/thread-global-metastore)
                          (d/this-module-name)
                          (d/this-module-instance-id)
                          (d/task-thread-id)
                          (d/this-replica-id))
       (catch Throwable e
         e))))))

(deframaop start-leader-replication!
  "Start replication as the leader.
  Does not emit if leadership is abdicated."
  [*on-old-epoch-applied]
  (logging/debug "start-leader-replication!")
  (rcommon/<<inspect! {:op :starting
                       :role :leader})
  (d/set-current-event-tags! [:replication :leader :start-leader-replication!])
  (logging/debug "Starting replication as leader"
                 {:next-entry-offset (rcommon/next-entry-offset)})

  ;; The start time and the next entry offset are recorded before the epoch is requested, marking
  ;; where this leadership term began in the replog.
  (rcommon/current-leader-start-time-millis! (d/thread-current-time-millis))
  (rcommon/became-leader-end-offset! (rcommon/next-entry-offset))

  ;; `:emit-exceptions-on-failed?` routes a failed epoch acquisition to the `<failed>` branch as
  ;; `*failure` instead of throwing from `promise>`.
  (promise> (acquire-leader-epoch!)
            {:emit-exceptions-on-failed? true}
            :failed> <failed> *failure
            :> !new-leader-epoch)

  ;; a lost leadership candidacy ends here; any other failure is rethrown
  (<<branch <failed>
    (<<if (instance? LeadershipLost *failure)
      (logging/warn "Failed to acquire epoch b/c we lost our leadership candidacy node")
      (:>)
     (else>)
      (throw!
       (ex-info "Unknown failure while acquiring epoch" {} *failure))))

  (logging/debug "Starting replication leader" {:epoch !new-leader-epoch})

  ;; ISR membership is checked after the epoch is held; a replica outside the ISR logs an error and
  ;; emits without starting anything.
  (<<if (not (promise> (isr-set/in-isr?)))
    (logging/error "After acquiring the epoch, we are not in the ISR; we will not"
                   "resume initializing leader replication and expect a separate"
                   "valid leader to initialize"
                   {:acquired-epoch (rcommon/current-leader-epoch)})
    (:>)
   (else>)
    ;; Order matters here. Fetch states, ISR members, pstates and the component system are all set
    ;; up before `register-for-events!`, so follower pings only arrive once they exist.
    (init-replica-fetch-states!)

    (promise> (cisr-set/initialise-leader-isr-members!))

    (initialise-pstates-for-leadership!)

    (mk-leader-system !new-leader-epoch *on-old-epoch-applied)

    (register-for-events!)

    (logging/info "Started replica as leader"
                  (array-map :leader-epoch (rcommon/current-leader-epoch)
                             :start-offset (rcommon/start-offset)
                             :next-entry-offset (rcommon/next-entry-offset)
                             :next-applied-offset (rcommon/next-applied-offset)
                             :isr-apply-offset (rcommon/isr-apply-offset)
                             :epoch-start-offsets-map (rcommon/replog-epoch-start-offsets-map)))
    (rcommon/thread-replication-state :> *replication-state)
    ;; The started flag is set only after every initialisation step above has completed.
    (rtypes/State-replication-started?! *replication-state true)

    (rcommon/<<inspect! {:op :start})
    (:>)))

(defn disable-isr-promotion!
  []
  ;; Does nothing when no replication system is installed.
  (when-let [leader-system (rcommon/replication-system)]
    (replog-applies/disable-isr-promotion! (:replog-applies leader-system))))

(defn stop-replication!
  []
  (logging/info "stopping leader replication")

  ;; The leader epoch is cleared first, before events are unregistered and the system is stopped.
  (rcommon/current-leader-epoch! nil)

  ;; prevent further events on this task
  (unregister-for-events!)

  ;; stops apply and apply forwarding (if they currently exist)
  (rcommon/update-replication-system!
   ;; The update function always returns nil, so the system slot is cleared even when it was
   ;; already empty. A running system is stopped uncleanly and awaited on the calling thread.
   (fn [replication-system]
     (when (some? replication-system)
       ;; do an unclean stop, i.e. don't bother trying to complete the existing stuff
       (deref! (rcomponent/stop-async-unclean! replication-system (es/direct-executor))))
     nil))

  ;; Leader ISR state is cleared only after the system has stopped.
  (cisr-set/clear-leader-replication-state!))

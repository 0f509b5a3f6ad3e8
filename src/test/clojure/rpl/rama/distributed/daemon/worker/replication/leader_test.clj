;; Tests the replication leader on a single task thread owning tasks 0 and 1, where replica 0 leads
;; and replicas 1 and 2 are in-process followers over a fresh replog. mk-task-thread builds the
;; context, with options for the ISR, lost candidacy and module dynamic options. start! runs leader
;; startup on the task thread and waits up to a second for it to emit. The tests cover replication
;; and application of entries, follower offsets and ISR notifications, back-pressure, startup
;; without leadership, and rules of the leader implementation: min-isr, replog appends and
;; previous-epoch checks.
(ns rpl.rama.distributed.daemon.worker.replication.leader-test
  (:require [clojure.test :refer [deftest is testing]]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.leader :as leader]
            [rpl.rama.distributed.daemon.worker.replication.leader.impl :as limpl]
            [rpl.rama.distributed.daemon.worker.replication.replog-api :as replog-api]
            [rpl.rama.distributed.daemon.worker.replication.spi :as spi]
            [rpl.rama.distributed.meta-store.rama-meta-store :as rms]
            [rpl.rama.distributed.monitoring.telemetry.core :as telemetry]
            [rpl.rama.distributed.worp.client :as worp-client])
  (:import [java.util.concurrent Executors]
           [rpl.rama.distributed.exceptions ReplicationFailed TooManyReplicationRequests]))

;; Collects [pstate-id task-id] for each initialise-for-leadership call. It is shared by all tests,
;; so leader-replicates-and-applies resets it before checking.
(def initialised (atom []))

(defn mk-task-thread [& {:keys [isr lost? options] :or {isr #{0 1 2}}}]
  (let [worp (worp-client/mk-worp-client)
        pstate (fn [id] (reify spi/LeadershipAware
                          ;; The task id is read when initialisation runs, which lets the test
                          ;; check that each pstate was initialised as its own task.
                          (initialise-for-leadership [_] (swap! initialised conj [id (d/current-task-id)]))))]
    (doseq [r [1 2]] (worp-client/register-replica! worp [0 r] (worp-client/in-process-follower r)))
    (d/mk-task-thread-context
     {:task-thread-id 0 :task-ids [0 1] :current-task-id 0 :module-name "m" :module-instance-id "i"
      :module-instance-info {:replication-factor 3 :replica-id 0 :topology-types-map {"t" :stream}}
      :dynamic-options-vol (volatile! {:module options})
      :metastore (rms/mk-metastore {:isr {["m" "i" 0] isr}
                                    :lost-candidacy (if lost? #{["m" "i" 0 0]} #{})})
      :worp-client worp
      :task-group-exec (Executors/newSingleThreadExecutor)
      :replication-context (rcommon/mk-replication-context (replog-api/mk-replog) nil)
      :partitioned-states {"t" {0 [(pstate :p0)] 1 [(pstate :p1)]}}})))

(def on-task d/on-task-thread)

(defn start! [ctx]
  (let [emitted (promise)]
    ;; Startup is continuation-based. The :> continuation delivers :emitted, so :no-emit after 1000
    ;; ms means it never emitted.
    (on-task ctx #(leader/start-leader-replication! {:> (fn [] (deliver emitted :emitted))} (fn [])))
    (deref emitted 1000 :no-emit)))

;; Its collectors are plain keywords, so the tests can read telemetry/collected under ::duration
;; and ::size.
(def replicable
  (reify spi/Replicable
    (duration-metric-collector [_] ::duration)
    (failure-metric-collector [_] ::failure)
    (replog-entry-size-metric-collector [_] ::size)))

(deftest leader-replicates-and-applies
  (reset! initialised [])
  (reset! telemetry/collected {})
  (let [ctx (mk-task-thread)]
    (is (= :emitted (start! ctx)))
    (is (on-task ctx leader/replication-ready?))
    ;; With no options set, the expected limits equal the defaults of the backup streaming
    ;; checkpoint option (60000) and the microbatch phase timeout option (30000).
    (is (= [60000 30000] (on-task ctx #(mapv leader/slow-sla-limit-millis [leader/streaming-checkpoint-slow-sla-id "t"]))))
    (is (= #{[:p0 0] [:p1 1]} (set @initialised)) "each task's pstates initialised as that task")
    (let [reqs (on-task ctx #(mapv (fn [v] (leader/replicate! replicable v nil)) [:a :b :c]))]
      ;; On an empty replog, the three requests get offsets 0, 1 and 2 in request order.
      (is (= [0 1 2] (map #(-> % :replog-entry-promise (deref 1000 nil) :replog-entry :offset) reqs)))
      (is (= [:a :b :c] (map #(:replicated-data (deref (:applied-promise %) 1000 nil)) reqs)))
      (is (= 3 (count (::duration @telemetry/collected))))
      (is (every? pos? (::size @telemetry/collected))))
    (testing "follower offsets, own replica's ignored"
      ;; Replica 0 is the leader itself, so its report is ignored. Both followers reporting 3,
      ;; which is past all three entries, makes the ISR fully applied.
      (on-task ctx #(leader/receive-follower-offsets {:replica-id 0 :offsets {:next-entry-offset 99}}))
      (on-task ctx #(leader/receive-follower-offsets {:replica-id 1 :offsets {:next-applied-offset 3}}))
      (on-task ctx #(leader/receive-follower-offsets {:replica-id 2 :offsets {:next-applied-offset 3}}))
      (is (on-task ctx limpl/isr-followers-fully-applied?)))
    (testing "notification once the ISR apply offset is met"
      (let [got (promise)]
        (on-task ctx #(leader/request-notification-on-isr-apply-offset-met!&
                       {:> (fn [] (deliver got :met)) :failed> (fn [e] (deliver got e))} 2 1000))
        (is (= :met (deref got 1000 nil)))))
    ;; After stopping, no replication system remains and new requests are rejected.
    (on-task ctx leader/stop-replication!)
    (is (nil? (on-task ctx rcommon/replication-system)))
    (is (on-task ctx leader/reject-requests?))))

(deftest back-pressure-fails-requests
  ;; An apply queue max size of 0 leaves no room, so the first request fails with ReplicationFailed
  ;; caused by TooManyReplicationRequests.
  (let [ctx (mk-task-thread :options {:replication.apply.queue.max.size 0})]
    (start! ctx)
    (let [{:keys [applied-promise]} (on-task ctx #(leader/replicate! replicable :x nil))
          ex (deref applied-promise 1000 nil)]
      (is (instance? ReplicationFailed ex))
      (is (instance? TooManyReplicationRequests (ex-cause ex))))))

(deftest start-ends-without-leadership
  (testing "candidacy lost while acquiring the epoch"
    (let [ctx (mk-task-thread :lost? true)]
      ;; Startup still emits on :> when leadership isn't taken; replication is simply left
      ;; unstarted.
      (is (= :emitted (start! ctx)))
      (is (not (on-task ctx rcommon/started?)))))
  (testing "replica outside the ISR"
    ;; With replica 0 outside the ISR, no replication system is created.
    (let [ctx (mk-task-thread :isr #{1 2})]
      (is (= :emitted (start! ctx)))
      (is (nil? (on-task ctx rcommon/replication-system))))))

(deftest leader-impl-rules
  (testing "min-isr: option clamped to [1, replication factor], default one less, forced lowers it"
    ;; Traced cases with no forced value: factor 3 with option 5 clamps to 3; option 0 clamps to 1;
    ;; no option gives 3 - 1 = 2; factor 1 with no option gives 0, clamped to 1.
    (is (= [3 1 2 1] (map #(limpl/min-isr %1 (volatile! {:module {:replication.min.isr %2}}) (volatile! nil))
                          [3 3 3 1] [5 0 nil nil])))
    (let [ctx (mk-task-thread)]
      ;; Forcing 1 lowers min-isr from its default of 2 to 1. Forcing 3 is above that default, so
      ;; min-isr stays at 2.
      (is (= [1 2] (on-task ctx #(vector (do (limpl/force-min-isr! 1) (limpl/min-isr))
                                         (do (limpl/force-min-isr! 3) (limpl/min-isr))))))
      ;; Outside a task group context the forced volatile holding 1 is not read, so the default of
      ;; 2 stands.
      (is (= 2 (limpl/min-isr 3 (volatile! {}) (volatile! 1))) "forced value read only on a task group context")))
  (testing "replog-append-all gives consecutive offsets and each entry's size"
    (let [ctx (mk-task-thread)
          replog (:replog (:replication-context @ctx))]
      ;; An entry already at offset 9 makes the next appends start at 10.
      (replog-api/append-leader-entries replog [{:offset 9}])
      (let [persisted (on-task ctx #(limpl/replog-append-all replog [{:task-id 0 :replicated-data "x"}
                                                                      {:task-id 1 :replicated-data "yy"}]))]
        (is (= [10 11] (map (comp :offset :replog-entry) persisted)))
        ;; The data "x" and "yy" differ by one character, and their persisted sizes differ by one
        ;; byte.
        (is (= 1 (- (:num-bytes (second persisted)) (:num-bytes (first persisted))))))))
  (testing "has-applied-previous-epoch?"
    (let [ctx (mk-task-thread)
          replog (:replog (:replication-context @ctx))
          check #(on-task ctx (fn [] (rcommon/current-leader-epoch! %) (limpl/has-applied-previous-epoch? replog)))]
      ;; With no current leader epoch the check returns nil, and at epoch 0 it returns true. At
      ;; epoch 1, the two entries appended in epoch 0 make it false until applied! is called with 2
      ;; and 2.
      (is (nil? (check nil)))
      (is (true? (check 0)))
      (replog-api/set-current-epoch! replog 0)
      (replog-api/append-leader-entries replog [{:offset 0} {:offset 1}])
      (replog-api/set-current-epoch! replog 1)
      (is (false? (check 1)))
      (replog-api/applied! replog 2 2)
      (is (true? (check 1))))))

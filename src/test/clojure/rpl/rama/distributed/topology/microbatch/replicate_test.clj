;; Exercises the microbatch replication helpers on a leader built by leader-test. outcome runs an
;; operation on the task thread with :> and :failed> continuations that deliver one promise. It
;; then waits up to 2 s and gives :nothing if neither continuation fires. Resetting :worp-client to
;; an empty map is used to keep follower answers from arriving. That drives the timeout path and
;; the locally durable writes.
(ns rpl.rama.distributed.topology.microbatch.replicate-test
  (:require [clojure.test :refer [deftest is testing]]
            [rpl.rama.api :refer [mk-op emit!]]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.leader-test :as lt]
            [rpl.rama.distributed.topology.microbatch.replicate :as mr])
  (:import [java.util.concurrent TimeoutException]))

(defn outcome [ctx op & args]
  (let [p (promise)]
    (d/on-task-thread ctx #(apply op {:> (fn [& _] (deliver p :emitted)) :failed> (fn [e] (deliver p e))} args))
    ;; The 2000 ms wait is longer than the 100 ms and 1000 ms timeouts passed to the helpers, so a
    ;; helper timeout shows as its exception, not as :nothing.
    (deref p 2000 :nothing)))

(deftest reset-entries
  (testing "replicated on a started leader, emits"
    (let [ctx (lt/mk-task-thread)]
      (lt/start! ctx)
      (is (= :emitted (outcome ctx mr/replicate-reset-entry!& "t" {:version-num 1} false 1000)))))
  (testing "followers never answering: times out on :failed>"
    (let [ctx (lt/mk-task-thread)]
      (lt/start! ctx)
      ;; With an empty client, the 100 ms timeout is expected to deliver a TimeoutException on
      ;; :failed>.
      (reset! (:worp-client @ctx) {})
      (is (instance? TimeoutException (outcome ctx mr/replicate-reset-entry!& "t" {:version-num 1} false 100)))))
  (testing "before the leader starts: :failed>"
    ;; Without lt/start!, the call is expected to fail on :failed> with an exception rather than
    ;; wait for the timeout.
    (is (instance? Exception (outcome (lt/mk-task-thread) mr/replicate-reset-entry!& "t" {:version-num 1} false 100)))))

(deftest transform-entries-and-commit
  (let [ctx (lt/mk-task-thread)]
    (lt/start! ctx)
    (reset! (:worp-client @ctx) {})
    (testing "locally durable, not applied, with consecutive offsets"
      ;; Three entries are written. The first carries two items, which get item offsets 0 and 1.
      ;; The second carries only the value :v and no offsets. The third carries one item, which
      ;; gets offset 2. The log offsets are 0, 1 and 2.
      (let [p (d/on-task-thread ctx #(mr/write-transform-entries! "t" {:version-num 2}
                                                                   [[0 0 [[:a] [:b]] false] [1 0 :v] [1 0 [[:c]] true]]))
            entries (map :replog-entry (deref p 1000 nil))]
        (is (= [0 1 2] (map :offset entries)))
        (is (= [[0 1] nil [2]] (map (comp :offsets :replicated-data) entries)))
        (is (= :v (:value (:replicated-data (second entries)))))))
    (testing "a commit entry event runs its after-fragment once replicated"
      ;; A fresh context is used so the emptied client above cannot hold up replication. ran counts
      ;; how often the after-fragment runs.
      (let [ctx (lt/mk-task-thread)
            ran (atom 0)
            after (mk-op (fn [outs] (swap! ran inc) (emit! outs :>)))]
        (lt/start! ctx)
        (let [event (d/on-task-thread ctx #(mr/mk-replicate-commit-entry-event "t" {:version-num 3} [0] 7 after false))]
          (is (= :emitted (outcome ctx event)))
          ;; The after-fragment must run exactly once, and only after replication emits.
          (is (= 1 @ran)))))))

;; An agent that runs a runner fragment on a task's thread context, scheduled on a tick service.
;; After a run whose runner emits anything but NO-WORK-REMAINING it runs again after
;; :check-period-millis; it also runs when informed, and is informed every :auto-inform-millis.
;; Runs never overlap: one asked for while a run is going follows it.
(ns rpl.rama.distributed.async-agent.core
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.operation :as op])
  (:import [java.util.concurrent ScheduledExecutorService TimeUnit]))

(def NO-WORK-REMAINING ::no-work-remaining)

(defrecord AsyncAgent [runner-fragment task-id ^ScheduledExecutorService tick-service event-tags
                       options state])

(defn mk-async-agent [runner-fragment task-id tick-service event-tags options]
  (->AsyncAgent runner-fragment task-id tick-service event-tags options
                (atom {:running? false :again? false})))

(declare inform!)

(defn- schedule! [{:keys [^ScheduledExecutorService tick-service] :as agent} delay-millis]
  (.schedule tick-service ^Runnable #(inform! agent) (long delay-millis) TimeUnit/MILLISECONDS))

(defn- finished! [{:keys [state options] :as agent} result]
  (let [[old _] (swap-vals! state assoc :running? false :again? false)]
    (cond (:again? old) (schedule! agent 0)
          (not= NO-WORK-REMAINING result) (schedule! agent (:check-period-millis options)))))

(defn inform!
  "Runs the agent now, or once its current run ends."
  [{:keys [state runner-fragment event-tags] :as agent}]
  (let [[old _] (swap-vals! state #(if (:running? %) (assoc % :again? true) (assoc % :running? true)))]
    (when-not (:running? old)
      (d/with-thread-context (:context old)
        (d/set-current-event-tags! event-tags)
        (try
          (runner-fragment {:> #(finished! agent %)})
          (catch Throwable e
            (finished! agent nil)
            (throw e)))))))

(defn start!
  "Starts the agent in the calling task thread's context."
  [{:keys [state options ^ScheduledExecutorService tick-service] :as agent}]
  (swap! state assoc :context (d/thread-context))
  (schedule! agent 0)
  (.scheduleAtFixedRate tick-service ^Runnable #(inform! agent)
                        (long (:auto-inform-millis options)) (long (:auto-inform-millis options))
                        TimeUnit/MILLISECONDS)
  agent)

(def <<with-validity-checker
  "Segment macro: (<<with-validity-checker %checker body…) runs each segment of the body only
  while the checker emits nil."
  (op/->Segmacro
   (fn [[checker & body]]
     (reduce (fn [inner segment]
               (let [invalid (gensym "*invalid")]
                 [(list checker :> invalid)
                  (list* '<<if (list 'clojure.core/nil? invalid) segment inner)]))
             []
             (reverse body)))
   '<<with-validity-checker))

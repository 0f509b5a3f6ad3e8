;; Builds a FastDirectExecutor that runs each task on the caller, reports an empty queue and always
;; answers true for in-executor.
(ns rpl.rama.util.exec-serv
  (:import [rpl.rama.util.exec_serv FastDirectExecutor]))

(defn direct-executor
  "An executor that runs each task on the calling thread."
  ^FastDirectExecutor []
  (let [e (FastDirectExecutor.)]
    (set! (.-execute53020 e) (fn [_ ^Runnable r] (.run r)))
    (set! (.-queueSize53019 e) (fn [_] 0))
    (set! (.-inExecutor53033 e) (fn [_] true))
    e))

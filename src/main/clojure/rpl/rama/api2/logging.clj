;; Logging over clojure.tools.logging. Each level takes an optional throwable first, then any
;; number of message strings and data values, joined with spaces.
(ns rpl.rama.api2.logging
  (:require [clojure.string :as str]
            [clojure.tools.logging :as log]
            [clojure.tools.logging.impl :as impl]))

(defn log* [logger level args]
  (when (impl/enabled? logger level)
    (let [[e args] (if (instance? Throwable (first args)) [(first args) (rest args)] [nil args])]
      (log/log* logger level e (str/join " " (map #(if (string? %) % (pr-str %)) args))))))

(defmacro get-ns-logger []
  `(impl/get-logger log/*logger-factory* ~(str *ns*)))

(defn enabled? [logger level]
  (impl/enabled? logger level))

(defmacro ^:private deflevel [level]
  `(defmacro ~(symbol (name level)) [& args#]
     `(log* (get-ns-logger) ~~level [~@args#])))

(deflevel :trace)
(deflevel :debug)
(deflevel :info)
(deflevel :warn)
(deflevel :error)

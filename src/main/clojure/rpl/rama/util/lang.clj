;; Loads classes through the thread's context loader, falling back to Clojure's base loader, and
;; names an object's class or returns nil.
(ns rpl.rama.util.lang)

(defn class-for-name
  "Loads a class by name through the thread's context class loader."
  ^Class [^String s]
  (Class/forName s true (or (.getContextClassLoader (Thread/currentThread))
                            (clojure.lang.RT/baseLoader))))

(defn simple-class-name [o]
  (when (some? o) (.getSimpleName (class o))))

;; Stand-in for the platform's dataflow language and its compiler (not part of this project).
;; Bodies of deframafn/deframaop are rewritten into plain Clojure with continuations: each segment
;; `(f args… :> out)` calls a function (its return value is bound to out) or an operation (the
;; rest of the body runs once per emit). An operation is a function of a map of stream keyword ->
;; continuation fn, then its arguments, so plain Clojure can call one and see what it emits.
(ns rpl.rama.api
  (:require [clojure.string :as str]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.operation]
            [rpl.rama.util.exception :as ex]
            [rpl.rama.util.watchable-promise :as wp])
  (:import [java.util.concurrent Executors ScheduledExecutorService ThreadFactory TimeUnit
            TimeoutException]
           [java.util.concurrent.atomic AtomicBoolean]
           [rpl.rama.operation Segmacro]))

(defn mk-op
  "Marks f, a fn of [outs & args], as an operation."
  [f]
  (with-meta f {::op true}))

(defn op? [f] (boolean (::op (meta f))))

(defn emit!
  "Emits vals on stream of outs; a stream nobody listens to drops them."
  [outs stream & vals]
  (when-let [k (get outs stream)]
    (apply k vals)))

(defn invoke-segment [f outs & args]
  (if (op? f)
    (apply f outs args)
    (emit! outs :> (apply f args))))

(defn throw! [e] (ex/throw! e))

(defn semifn>
  "Declares a fragment to be a semi-function; nothing to do when run."
  [_frag]
  nil)

(defn current-task-id [] (d/current-task-id))

(defmacro ifexpr
  ([c then] `(if ~c ~then))
  ([c then else] `(if ~c ~then ~else)))

(def explode
  (mk-op (fn [outs coll] (doseq [x coll] (emit! outs :> x)))))

(def ^:private ^ScheduledExecutorService timer
  (Executors/newSingleThreadScheduledExecutor
   (reify ThreadFactory
     (newThread [_ r] (doto (Thread. ^Runnable r "promise>-timeouts") (.setDaemon true))))))

(def promise>
  "Waits on a (watchable) promise without blocking and emits its value. A failure or timeout is
  thrown, or emitted on :failed> with :emit-exceptions-on-failed?."
  (mk-op
   (fn [outs p & [{:keys [timeout-millis emit-exceptions-on-failed?]}]]
     (let [ctx (d/thread-context)
           done (AtomicBoolean.)
           finish (fn [v]
                    (when (.compareAndSet done false true)
                      (d/with-thread-context ctx
                        (cond (not (instance? Throwable v)) (emit! outs :> v)
                              emit-exceptions-on-failed? (emit! outs :failed> v)
                              :else (throw v)))))]
       (when timeout-millis
         (.schedule timer ^Runnable #(finish (TimeoutException. (str "promise> timed out after "
                                                                     timeout-millis " ms")))
                    (long timeout-millis) TimeUnit/MILLISECONDS))
       (wp/watch finish (wp/coerce-promise p))
       nil))))

;; --- body compiler ---

(defn- unprefixed-key [sym]
  (keyword (str/replace (name sym) #"^(\$\$|[*!%])" "")))

(defn- bindings-form
  "Destructuring where {:keys [*a !b]} reads keys :a and :b."
  [b]
  (cond (map? b) (into {} (mapcat (fn [[k v]]
                                    (if (= :keys k)
                                      (map (fn [s] [s (unprefixed-key s)]) v)
                                      [[(bindings-form k) v]]))
                                  b))
        (vector? b) (mapv bindings-form b)
        :else b))

(defn- emit-form? [f]
  (and (seq? f) (keyword? (first f)) (str/ends-with? (name (first f)) ">")))

(defn- head-is? [f sym]
  (and (seq? f) (symbol? (first f)) (= (name (first f)) (name sym))))

(defn- resolved [head]
  (when (symbol? head)
    (let [v (resolve head)] (when (var? v) v))))

(defn- segmacro [head]
  (when-let [v (resolved head)]
    (let [x @v] (when (instance? Segmacro x) x))))

(defn- plain-expr?
  "True for forms evaluated as Clojure: literals, symbols, macros, special and interop forms."
  [f]
  (or (not (seq? f))
      (let [h (first f)]
        (or (not (symbol? h))
            (special-symbol? h)
            (str/starts-with? (name h) ".")
            (str/ends-with? (name h) ".")
            (some-> (resolved h) meta :macro)))))

(declare compile-body)

(defn- hoist
  "Pulls nested segments out of args: returns [segments args]."
  [args]
  (reduce (fn [[segs out] a]
            (if (or (plain-expr? a) (keyword? (first a)))
              [segs (conj out a)]
              (let [g (gensym "*nested")]
                [(conj segs (concat a [:> g])) (conj out g)])))
          [[] []]
          args))

(defn- split-outputs
  "Splits a segment's forms into args and a vector of stream declarations
  {:stream kw :anchor sym :bindings [..] :emit form}."
  [forms]
  (let [[args outs] (split-with #(not (and (keyword? %) (str/ends-with? (name %) ">"))) forms)]
    [args
     (loop [[s & more] outs acc []]
       (if-not s
         acc
         (let [anchor (when (and (symbol? (first more)) (str/starts-with? (name (first more)) "<"))
                        (first more))
               more (if anchor (rest more) more)
               [bindings more] (split-with #(not (and (keyword? %) (str/ends-with? (name %) ">"))) more)
               [emit more] (if (= :>> (first more)) [(second more) (nnext more)] [nil more])]
           (recur more (conj acc {:stream s :anchor anchor :bindings (vec bindings) :emit emit})))))]))

(defn- with-hoisted [env args tail-fn]
  (let [[segs args] (hoist args)]
    (if (seq segs)
      (compile-body (concat segs [(list* `with-args* args)]) (assoc env :with-args tail-fn) nil)
      (tail-fn args))))

(defn- compile-emit [env [kw & args]]
  (with-hoisted env args
    (fn [args]
      (if-let [k (get-in env [:local-streams kw])]
        `(~k ~@args)
        `(emit! ~(:outs env) ~kw ~@args)))))

(defn- compile-segment [env [head & forms] more tail]
  (let [[args outs] (split-outputs forms)
        rest-form (compile-body more env tail)
        outs (if (some #(= :> (:stream %)) outs) outs (conj outs {:stream :> :bindings ['& (gensym "_")]}))
        k-map (into {}
                    (for [{:keys [stream anchor bindings emit]} outs]
                      [stream
                       `(fn ~(bindings-form bindings)
                          ~(cond (= :> stream) rest-form
                                 emit (compile-body [emit] env nil)
                                 anchor (compile-body (get-in env [:branches anchor]) env nil)))]))]
    (if (plain-expr? (cons head args))
      `((get ~k-map :>) (~head ~@args))
      (with-hoisted env args
        (fn [args] `(invoke-segment ~head ~k-map ~@args))))))

(defn- split-else [body]
  (let [[then else] (split-with #(not (head-is? % 'else>)) body)]
    [then (rest else)]))

(defn compile-body
  "Compiles dataflow forms to one Clojure form; tail runs after the last one."
  [forms env tail]
  (let [branches (filter #(head-is? % '<<branch) forms)
        env (update env :branches merge (into {} (map (fn [[_ a & body]] [a body]) branches)))
        [f & more] (remove #(head-is? % '<<branch) forms)]
    (cond
      (nil? f) tail

      (head-is? f 'with-args*) ((:with-args env) (vec (rest f)))

      (emit-form? f) `(do ~(compile-emit env f) ~(compile-body more env tail))

      (head-is? f '<<if)
      (let [[_ c & body] f
            [then else] (split-else body)
            k (gensym "k")]
        (with-hoisted env [c]
          (fn [[c]]
            `(let [~k (fn [] ~(compile-body more env tail))]
               (if ~c
                 ~(compile-body then env `(~k))
                 ~(compile-body else env `(~k)))))))

      (head-is? f '<<atomic)
      `(do ~(compile-body (rest f) env nil) ~(compile-body more env tail))

      (or (head-is? f '<<%) (head-is? f '<<semifn%))
      (let [[_ fname params & body] f
            outs (gensym "outs")]
        `(let [~fname (mk-op (fn [~outs ~@(bindings-form params)]
                               ~(compile-body body (assoc env :outs outs :local-streams {}) nil)))]
           ~(compile-body more env tail)))

      (head-is? f 'async-loop<-)
      (let [[_ bindings & body] f
            [pairs [_ & out-bindings]] (split-with #(not= :> %) bindings)
            pairs (partition 2 pairs)
            loop-fn (gensym "loop")
            k (gensym "k")]
        `(let [~k (fn [~@(bindings-form (vec out-bindings))] ~(compile-body more env tail))]
           (letfn [(~loop-fn [~@(bindings-form (mapv first pairs))]
                    ~(compile-body body (-> env
                                            (assoc-in [:local-streams :>] k)
                                            (assoc :continue loop-fn))
                                   nil))]
             (~loop-fn ~@(map second pairs)))))

      (head-is? f 'continue>)
      (with-hoisted env (rest f) (fn [args] `(~(:continue env) ~@args)))

      (and (seq? f) (segmacro (first f)))
      (compile-body (concat ((:f (segmacro (first f))) (rest f)) more) env tail)

      (seq? f) (compile-segment env f more tail)

      :else `(do ~f ~(compile-body more env tail)))))

(defn- parse-def [name decl]
  (let [[doc decl] (if (string? (first decl)) [(first decl) (rest decl)] [nil decl])
        [params & body] decl]
    [(cond-> (vary-meta name assoc :arglists `'(~params)) doc (vary-meta assoc :doc doc))
     (bindings-form params) body]))

(defmacro deframaop
  "Defines an operation: a fn of [outs & params] whose body emits on outs' streams."
  [name & decl]
  (let [[name params body] (parse-def name decl)
        outs (gensym "outs")]
    `(def ~name
       (mk-op (fn [~outs ~@params] ~(compile-body body {:outs outs} nil))))))

(defmacro deframafn
  "Defines a function whose return value is what its body emits on :>."
  [name & decl]
  (let [[name params body] (parse-def name decl)
        ret (gensym "ret")
        outs (gensym "outs")]
    `(defn ~name ~params
       (let [~ret (volatile! nil)
             ~outs {:> (fn ([] (vreset! ~ret nil)) ([v#] (vreset! ~ret v#)))}]
         ~(compile-body body {:outs outs} nil)
         @~ret))))

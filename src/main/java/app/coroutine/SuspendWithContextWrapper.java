/*
 * Adapts a two-argument suspending block into a continuation, so the block can be started with a
 * receiver and resumed once with its result.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Same as SuspendWrapper, but the step carries a CoroutineContext. Runs the two-argument block
 * once with the receiver and this step.
 */
public final class SuspendWithContextWrapper extends ContinuationImpl {
   /**
    * 0 before the block runs, 1 while waiting for it to resume, 2 once finished; any further call
    * throws.
    */
   public int state;
   public final Function2 block;
   public final Object receiver;

   public SuspendWithContextWrapper(Continuation completion, CoroutineContext context, Function2 block, Object receiver) {
      super(completion, context);
      this.block = block;
      this.receiver = receiver;
   }

   @Override
   public Object invokeSuspend(Object result) {
      Object value;
      // On the first call a failed incoming result is rethrown, otherwise the block runs with this
      // as its continuation. If it suspends, its marker value is returned, and the later resume
      // lands in case 1, which returns the delivered result.
      switch(this.state) {
      case 0:
         this.state = 1;
         ResultKt.throwOnFailure(result);
         TypeIntrinsics.beforeCheckcastToFunctionOfArity(this.block, 2);
         value = this.block.invoke(this.receiver, this);
         break;
      case 1:
         this.state = 2;
         ResultKt.throwOnFailure(result);
         value = result;
         break;
      default:
         throw new IllegalStateException("This coroutine had already completed".toString());
      }

      return value;
   }
}

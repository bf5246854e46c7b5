/*
 * Runs a two-argument suspending block once with a receiver, acting as the block's continuation;
 * its constructor takes no coroutine context.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.jvm.internal.TypeIntrinsics;

public final class SuspendWrapper extends RestrictedContinuationImpl {
   /**
    * Moves 0 to 1 to 2; case 1 returns the result handed back after the block suspended, and any
    * call after that throws.
    */
   public int state;
   public final Function2 block;
   public final Object receiver;

   public SuspendWrapper(Continuation completion, Function2 block, Object receiver) {
      super(completion);
      this.block = block;
      this.receiver = receiver;
   }

   @Override
   public Object invokeSuspend(Object result) {
      Object value;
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
